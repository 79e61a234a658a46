// Stand-in for Brigadier CommandExceptionType: marker for the kinds of syntax errors.
package com.mojang.brigadier.exceptions;

public interface CommandExceptionType {
}
