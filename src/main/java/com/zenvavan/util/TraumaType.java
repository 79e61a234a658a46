/*
 * Names the four body regions that trauma can be applied to.
 */
package com.zenvavan.util;

public enum TraumaType {
    HEAD, BODY, ARMS, LEGS
}
