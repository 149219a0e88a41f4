/*
 * The contract each response parser follows: turn a reply's JSON into a result object, or throw an
 * Exception whose message carries an error tag.
 */
package com.calroren.voice.http;

import javax.annotation.Nullable;

import org.json.JSONObject;

interface ResponseParser {
    public Object doParse(@Nullable JSONObject originRequest, JSONObject response) throws Exception;
}
