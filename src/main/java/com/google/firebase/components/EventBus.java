/*
 * Routes each published event to every handler subscribed to its type, on the executor chosen when
 * that handler subscribed. Events published before enablePublishingAndFlushPending are queued,
 * then replayed in order when it runs. Subscribing and handler lookup lock the bus, while delivery
 * runs outside the lock on the handlers' executors.
 */
package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

/**
 * 이벤트를 발행하고 구독하는 이벤트 버스
 */
class EventBus implements Publisher, Subscriber {

  /**
   * Subscribing the same handler again for a type replaces its executor instead of adding a second
   * entry.
   */
  private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> handlerMap =
      new HashMap<>();
  private final Executor defaultExecutor;
  /**
   * A non-null queue means publishing is not yet enabled; null means enabled, and the shown code
   * never sets it back.
   */
  private Queue<Event<?>> pendingEvents = new ArrayDeque<>();

  EventBus(Executor executor) {
    this.defaultExecutor = executor;
  }

  // 이벤트 타입에 등록된 구독자 목록을 리턴한다.
  private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getHandlers(
      Event<?> event) {
    Map<EventHandler<Object>, Executor> allSubscribers = handlerMap.get(event.getType());

    if (allSubscribers == null) {
      return Collections.emptySet();
    }

    return allSubscribers.entrySet();
  }

 //이벤트 Queue를 비운다.
  final void enablePublishingAndFlushPending() {
    Queue<Event<?>> oldEvents = null;

    // The swap happens under the lock, so any publish after it delivers directly instead of
    // queueing.
    synchronized (this) {
      if (pendingEvents != null) {
        oldEvents = pendingEvents;
        pendingEvents = null;
      }
    }

    if (oldEvents != null) {
      for (Event<?> event : oldEvents) {
        // The queue is already null, so this call delivers the event rather than queueing it
        // again.
        publish(event);
      }
    }
  }

  /**
   * 인자로 전달된 event를 등록된 핸들러에게 전달.
   * 대기 큐가 아직 비워지지 않았으면 이벤트를 큐에 저장했다가 나중에 전달한다.
   */
  public void publish(Event<?> event) {
    Preconditions.checkNotNull(event);

    synchronized (this) {
      if (pendingEvents != null) {
        pendingEvents.add(event);
        return;
      }
    }

    Set<Map.Entry<EventHandler<Object>, Executor>> allSubscribers = getHandlers(event);
    // The ConcurrentHashMap entry view tolerates concurrent subscribe; a handler added mid-loop
    // may or may not get this event.
    for (Map.Entry<EventHandler<Object>, Executor> entry : allSubscribers) {
      entry.getValue().execute(EventDeliveryTask.create(entry, event));
    }
  }

  @Override
  public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
    subscribe(type, this.defaultExecutor, handler);
  }

  /** {@inheritDoc} */
  @SuppressWarnings("unchecked")
  @Override
  public synchronized <T> void subscribe(
      Class<T> type, Executor executor, EventHandler<? super T> handler) {
    Preconditions.checkNotNull(type);
    Preconditions.checkNotNull(handler);
    Preconditions.checkNotNull(executor);

    if (!handlerMap.containsKey(type)) {
      handlerMap.put(type, new ConcurrentHashMap<EventHandler<Object>, Executor>());
    }
    handlerMap.get(type).put((EventHandler<Object>) handler, executor);
  }
}
