package com.google.firebase.components;

import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 구독자의 핸들러에 이벤트를 전달하는 태스크
 */
final class p implements Runnable {

  private final Map.Entry<b.e.c.d.b_2<Object>, Executor> b;
  private final b.e.c.d.a_2<?> c;

  private p(Map.Entry<b.e.c.d.b_2<Object>, Executor> subscriberEntry, b.e.c.d.a_2<?> event) {
    this.b = subscriberEntry;
    this.c = event;
  }

  /**
   * 태스크를 생성한다.
   * @param subscriberEntry 이벤트를 처리하는 핸들러와 이 핸들러가 사용하는 executor
   * @param event 이벤트 정보
   */
  public static Runnable a(Map.Entry<b.e.c.d.b_2<Object>, Executor> subscriberEntry, b.e.c.d.a_2<?> event) {
    return new p(subscriberEntry, event);
  }

  /**
   * This only calls the handler. Scheduling on the entry's executor has already happened when this
   * task was submitted.
   */
  @Override
  public final void run() {
    ((b.e.c.d.b_2) b.getKey()).a(c);
  }
}
