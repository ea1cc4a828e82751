package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * 처음 요청될 때 한 번만 객체를 생성하는 지연 초기화(lazy initialization) 프로바이더.
 * 이 클래스는 스레드에 안전하고, 리턴된 객체는 여러 스레드에 의해 접근될 수 있다.
 * @param <T> the type of object provided by this instance.
 */
final class Lazy<T> implements Provider<T> {
  /**
   * The sentinel UNINITIALIZED means "not yet created", so a null result from the factory is cached like any
   * other value.
   */
  private volatile Object instance = UNINITIALIZED;
  private volatile Provider<T> provider;
  private static final Object UNINITIALIZED = new Object();

  Lazy(ComponentFactory<T> factory, ComponentContainer container) {
    this.provider = FactoryProvider.of(factory, container);
  }

  @Override
  public final T get() {
    T temp = (T) instance;
    if (temp == UNINITIALIZED) {
      synchronized (this) {
        temp = (T) instance;
        if (temp == UNINITIALIZED) {
          instance = temp = provider.get();
          // The factory is dropped after its single use. The double-checked read relies on both
          // fields being volatile.
          provider = null;
        }
      }
    }

    return temp;
  }
}
