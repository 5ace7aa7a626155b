/*
 * Declares an empty package-private class in the parser package, with no members.
 */
package com.melvevik.lucene.parser;

class HtmlTextExtractor {

}
