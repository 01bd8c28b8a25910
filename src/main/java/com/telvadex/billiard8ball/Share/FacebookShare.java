/*
 * Declares an empty public class with no fields or methods.
 */
package com.telvadex.billiard8ball.Share;

public class FacebookShare {
}
