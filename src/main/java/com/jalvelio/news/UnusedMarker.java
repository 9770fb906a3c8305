/*
 * Declares an empty package-private class with no members.
 */
package com.jalvelio.news;

class UnusedMarker {}
