package com.solvilix.listen.learning.grammy.progress;

//单词、例句模式，全部、全英、隐藏
public enum Mode {

  //全部
  ALL(0),
  //全英
  EN(1),
  //隐藏
  NONE(2);

  public final int mode;

  Mode(int mode) {
    this.mode = mode;
  }
}
