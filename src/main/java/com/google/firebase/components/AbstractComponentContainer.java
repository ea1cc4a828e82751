package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * 프로바이더를 통해 객체를 가져오는 공통 메소드를 제공하는 추상 클래스
 */
abstract class AbstractComponentContainer implements ComponentContainer {
  @Override
  public <T> T get(Class<T> anInterface) {
    // A missing provider makes this return null instead of throwing.
    Provider<T> provider = getProvider(anInterface);
    return provider == null ? null : provider.get();
  }
}
