/*
 * Serializable response type that declares no fields.
 */
package com.kwai.cosmicvideo.model.response;

import java.io.Serializable;

public class ActionResponse implements Serializable {
    private static final long serialVersionUID = 3424374111826415305L;
}
