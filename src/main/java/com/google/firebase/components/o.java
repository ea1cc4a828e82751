package com.google.firebase.components;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * 이벤트를 발행하고 구독하는 이벤트 버스
 */
class o implements b.e.c.d.c, b.e.c.d.d {

  /**
   * Subscribers are kept per event type. The inner maps are concurrent, so delivery can iterate
   * one while handlers register.
   */
  private final Map<Class<?>, ConcurrentHashMap<b.e.c.d.b_2<Object>, Executor>> a =
      new HashMap<>();
  private final Executor c;
  /**
   * This stays non-null until the first drain. Until then, published events are queued instead of
   * delivered.
   */
  private Queue<b.e.c.d.a_2<?>> b = new ArrayDeque<>();

  o(Executor executor) {
    this.c = executor;
  }

  // 이벤트 타입에 등록된 구독자 목록을 리턴한다.
  private synchronized Set<Map.Entry<b.e.c.d.b_2<Object>, Executor>> b(
      b.e.c.d.a_2<?> event) {
    Map<b.e.c.d.b_2<Object>, Executor> allSubscribers = a.get(event.b());

    if (allSubscribers == null) {
      return Collections.emptySet();
    }

    return allSubscribers.entrySet();
  }

 //이벤트 Queue를 비운다.
  final void a() {
    Queue<b.e.c.d.a_2<?>> oldEvents = null;

    // The queue is swapped out under the lock but replayed outside it, so handlers are scheduled
    // without holding this monitor.
    synchronized (this) {
      if (b != null) {
        oldEvents = b;
        // After this, publishing delivers directly. A second drain finds null and does nothing.
        b = null;
      }
    }

    if (oldEvents != null) {
      for (b.e.c.d.a_2<?> event : oldEvents) {
        a(event);
      }
    }
  }

  /**
   * 인자로 전달된 event를 등록된 핸들러에게 전달.
   * 대기 큐가 아직 비워지지 않았으면 이벤트를 큐에 저장했다가 나중에 전달한다.
   */
  public void a(b.e.c.d.a_2<?> event) {
    com.google.android.gms.common.internal.s.a(event);

    synchronized (this) {
      // The queue check and the enqueue happen under one lock, so no event slips past a concurrent
      // drain.
      if (b != null) {
        b.add(event);
        return;
      }
    }

    Set<Map.Entry<b.e.c.d.b_2<Object>, Executor>> allSubscribers = b(event);
    for (Map.Entry<b.e.c.d.b_2<Object>, Executor> entry : allSubscribers) {
      // Each handler runs on the executor it registered with.
      entry.getValue().execute(p.a(entry, event));
    }
  }

  @Override
  public <T> void a(Class<T> type, b.e.c.d.b_2<? super T> handler) {
    // Handlers registered without an executor use the one given to the constructor.
    a(type, this.c, handler);
  }

  /** {@inheritDoc} */
  @SuppressWarnings("unchecked")
  @Override
  public synchronized <T> void a(
      Class<T> type, Executor executor, b.e.c.d.b_2<? super T> handler) {
    com.google.android.gms.common.internal.s.a(type);
    com.google.android.gms.common.internal.s.a(handler);
    com.google.android.gms.common.internal.s.a(executor);

    if (!a.containsKey(type)) {
      a.put(type, new ConcurrentHashMap<b.e.c.d.b_2<Object>, Executor>());
    }
    // Registering the same handler again replaces its executor rather than adding a second entry.
    a.get(type).put((b.e.c.d.b_2<Object>) handler, executor);
  }
}
