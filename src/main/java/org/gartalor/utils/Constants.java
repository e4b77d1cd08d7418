package org.gartalor.utils;

/**
 * 常量
 */
public class Constants {

	/** Search address; UrlUtils#getSearchUrl puts the terms in place of %s. */
	public static final String URL_SEARCH_WIKIPEDIA = "https://zh.wikipedia.org/w/index.php?search=%s";
}
