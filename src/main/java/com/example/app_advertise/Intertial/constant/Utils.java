/*
 * Holds advertising URL strings and a regex check for URL-shaped text. The URL strings are
 * assembled at class load time by concatenating the one-character static fields, so Java's textual
 * static initialization order matters: every piece must be declared above the expression that uses
 * it, or it is still null and joins as "null". Each derived string is computed once, so
 * reassigning a public piece later does not change it. urlValidator only reads the precompiled
 * pattern and does not use those fields.
 */
package com.example.app_advertise.Intertial.constant;

import java.util.regex.Pattern;

public class Utils {


    private static final String URL_REGEX = "^((((https?|ftps?|gopher|telnet|nntp)://)|(mailto:|news:|api))(%[0-9A-Fa-f]{2}|[-()_.!~*';/?:@&=+$,A-Za-z0-9])+)([).!';/?:,]\\p{Blank})?$";
    public static String main0 = "h";
    public static String main1 = "p";
    public static String main10 = "o";
    public static String main11 = "d";
    public static String main12 = "l";
    public static String main14 = "y";
    public static String main156 = "c";
    public static String main17 = "m";
    public static String main18 = "b";
    public static String main2 = "t";
    public static String main21 = "n";
    public static String main22 = "s";
    public static String main24 = "?";
    public static String main25 = "k";
    public static String main277 = ")";
    public static String main28 = "=";
    public static String main29 = "S";
    public static String main3 = "/";
    public static String main30 = "(";
    public static String main300 = "9";
    public static String main333 = "&";
    public static String main335 = "_";
    public static String main4 = "a";
    public static String main5 = ":";
    public static String main6 = "i";
    public static String main7 = ".";
    public static String main8 = "e";
    public static String main9 = "r";
    public static String main555 = "114";


    public static String host = Utils.main4 + Utils.main1 + Utils.main6 + Utils.main7 + Utils.main1 + Utils.main8 + Utils.main2 + Utils.main9 + Utils.main10 + Utils.main12 + Utils.main2 + Utils.main10 + Utils.main11 + Utils.main4 + Utils.main14 + Utils.main7 + Utils.main156 + Utils.main10 + Utils.main17;
    public static String base_url = Utils.main0 + Utils.main2 + Utils.main2 + Utils.main1 + Utils.main22 + Utils.main5 + Utils.main3 + Utils.main3 + Utils.main4 + Utils.main1 + Utils.main6 + Utils.main7 + Utils.main1 + Utils.main8 + Utils.main2 + Utils.main9 + Utils.main10 + Utils.main12 + Utils.main2 + Utils.main10 + Utils.main11 + Utils.main4 + Utils.main14 + Utils.main7 + Utils.main156 + Utils.main10 + Utils.main17 + Utils.main3 + Utils.main18 + Utils.main8 + Utils.main22 + Utils.main2 + Utils.main3;
    public static String main_api_adver = Utils.main0 + Utils.main2 + Utils.main2 + Utils.main1 + Utils.main22 + Utils.main5 + Utils.main3 + Utils.main3 + Utils.main4 + Utils.main1 + Utils.main6 + Utils.main7 + Utils.main1 + Utils.main8 + Utils.main2 + Utils.main9 + Utils.main10 + Utils.main12 + Utils.main2 + Utils.main10 + Utils.main11 + Utils.main4 + Utils.main14 + Utils.main7 + Utils.main156 + Utils.main10 + Utils.main17 + Utils.main3 + Utils.main18 + Utils.main8 + Utils.main22 + Utils.main2 + Utils.main3 + Utils.main156 + Utils.main10 + Utils.main21 + Utils.main2 + Utils.main4 + Utils.main156 + Utils.main2 + Utils.main11 + Utils.main4 + Utils.main2 + Utils.main4 + Utils.main7 + Utils.main1 + Utils.main0 + Utils.main1 + Utils.main24 + Utils.main25 + Utils.main8 + Utils.main14 + Utils.main28 + Utils.main29 + Utils.main4 + Utils.main2 + Utils.main14 + Utils.main30 + Utils.main6 + Utils.main22 + Utils.main277 + Utils.main300 + Utils.main156 + Utils.main8 + Utils.main333 + Utils.main4 + Utils.main1 + Utils.main1 + Utils.main335 + Utils.main6 + Utils.main11 + Utils.main28 + Utils.main555;


    /**
     * Both depend on base_url being initialized first; it is declared above them, so each gets its
     * full value followed by a folder segment.
     */
    public static String app_logo_url = base_url + "AppLogo/";
    public static String app_banner_url = base_url + "AppBanner/";


    /**
     * Compiled once when the class loads, so each urlValidator call only creates a matcher.
     */
    private static final Pattern URL_PATTERN = Pattern.compile( URL_REGEX );

    public static boolean urlValidator( String url )
    {
        // matches() requires the whole string to fit the pattern, so a URL embedded in other text
        // returns false; null returns false instead of throwing.
        if (url == null) return false;
        return URL_PATTERN.matcher( url ).matches();
    }

}
