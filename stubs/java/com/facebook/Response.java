// Stand-in for the Facebook SDK 3.x Response: what a Request's callback receives beside its result.
package com.facebook;

/**
 * Carries no graph object or error, unlike the SDK's.
 */
public class Response {
	Response() {
	}
}
