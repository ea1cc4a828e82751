/*
 * Holds a mutable int tally that callers can add to, subtract from, set to 0 or 1, and test for
 * being above zero.
 */
package com.welbemex.utils;

public class Counter {
  private int count;
  public Counter(int initialValue){
    this.count = initialValue;
  }
  public void add(int value){
    this.count  = this.count+value;
  }
  public boolean isPositive(){
    return (this.count>0);
  }
  public void setToOne(){
    this.count = 1;
  }
  public void subtract(int value){
    this.count = this.count - value;
  }
  public void reset(){
    this.count = 0;
  }
}
