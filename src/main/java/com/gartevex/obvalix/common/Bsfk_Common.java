package com.gartevex.obvalix.common;

/**
 * Namespace and method names of the complaint (办税反馈) service.
 */
public class Bsfk_Common {
	public static String nameSpace = "http://ws.obvalix";
	public static String requestMethodGetSuggestionPage = "getSuggestionPage";
	public static String requestMethodAddSuggestion = "addSuggestion";
	public static String requestMethodDelectSuggestion = "deleteSuggestion";
}
