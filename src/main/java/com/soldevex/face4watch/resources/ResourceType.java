/*
 * Names the single images that getResource can look up.
 */
package com.soldevex.face4watch.resources;

public enum ResourceType {

    am,
    pm,

    dot,
    destruction,

    watch,
    phone,
    bluetooth,

    background

}
