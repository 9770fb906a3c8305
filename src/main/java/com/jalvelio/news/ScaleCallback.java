/*
 * Declares an empty interface, so implementing it adds no methods.
 */
package com.jalvelio.news;

public interface ScaleCallback {

}
