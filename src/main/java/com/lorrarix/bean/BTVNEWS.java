/*
 * Declares a serializable type with no fields or methods.
 */
package com.lorrarix.bean;

import java.io.Serializable;

public class BTVNEWS implements Serializable {

}
