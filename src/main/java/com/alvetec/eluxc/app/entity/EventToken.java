/*
 * Declares a type with no fields or methods.
 */
package com.alvetec.eluxc.app.entity;

public class EventToken {
}
