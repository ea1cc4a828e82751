package com.google.firebase.components;

/**
 * 처음 요청될 때 한 번만 객체를 생성하는 지연 초기화(lazy initialization) 프로바이더.
 * 이 클래스는 스레드에 안전하고, 리턴된 객체는 여러 스레드에 의해 접근될 수 있다.
 * @param <T> the type of object provided by this instance.
 */
final class q<T> implements b.e.c.e.a_2<T> {
  /**
   * The sentinel c means "not yet created", so a null result from the factory is cached like any
   * other value.
   */
  private volatile Object a = c;
  private volatile b.e.c.e.a_2<T> b;
  private static final Object c = new Object();

  q(c<T> factory, b_2 container) {
    this.b = r.a(factory, container);
  }

  @Override
  public final T get() {
    T temp = (T) a;
    if (temp == c) {
      synchronized (this) {
        temp = (T) a;
        if (temp == c) {
          a = temp = b.get();
          // The factory is dropped after its single use. The double-checked read relies on both
          // fields being volatile.
          b = null;
        }
      }
    }

    return temp;
  }
}
