/*
 * Holds the shared parser, built with NewsParser.appContext when this class first loads.
 */
package com.jalvelio.news;

class NewsParserHolder {
	final static NewsParser parser=new NewsParser(NewsParser.appContext);
}
