package com.google.firebase.components;

import java.util.Map;
import java.util.concurrent.Executor;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

/**
 * 구독자의 핸들러에 이벤트를 전달하는 태스크
 */
final class EventDeliveryTask implements Runnable {

  private final Map.Entry<EventHandler<Object>, Executor> subscriberEntry;
  private final Event<?> event;

  private EventDeliveryTask(Map.Entry<EventHandler<Object>, Executor> subscriberEntry, Event<?> event) {
    this.subscriberEntry = subscriberEntry;
    this.event = event;
  }

  /**
   * 태스크를 생성한다.
   * @param subscriberEntry 이벤트를 처리하는 핸들러와 이 핸들러가 사용하는 executor
   * @param event 이벤트 정보
   */
  public static Runnable create(Map.Entry<EventHandler<Object>, Executor> subscriberEntry, Event<?> event) {
    return new EventDeliveryTask(subscriberEntry, event);
  }

  /**
   * This only calls the handler. Scheduling on the entry's executor has already happened when this
   * task was submitted.
   */
  @Override
  public final void run() {
    ((EventHandler) subscriberEntry.getKey()).handle(event);
  }
}
