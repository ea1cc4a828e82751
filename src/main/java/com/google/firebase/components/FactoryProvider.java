package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * 팩토리와 컨테이너로 객체를 생성하는 프로바이더
 */
final class FactoryProvider<T> implements Provider<T> {

  private final ComponentFactory<T> factory;
  private final ComponentContainer container;

  private FactoryProvider(ComponentFactory<T> factory, ComponentContainer container) {
    this.factory = factory;
    this.container = container;
  }

  /**
   * 프로바이더를 리턴한다.
   * @param factory 객체를 생성할 팩토리
   * @param container 팩토리에 전달할 컨테이너
   */
  public static <T> Provider<T> of(
      ComponentFactory<T> factory, ComponentContainer container) {
    return new FactoryProvider<>(factory, container);
  }

  @Override
  public final T get() {
    return factory.create(container);
  }
}
