package com.norrilia.modal;

/**
 * Placeholder type of HomeActivity's unused addTemplate field.
 */
public class Template {
}
