/*
 * Wraps an int array so the memory test can keep it referenced in a list.
 */
package com.lorrarix.activity;

final class IntArrayHolder
{
  int[] data;

  public IntArrayHolder(int[] data)
  {
    this.data = data;
  }
}
