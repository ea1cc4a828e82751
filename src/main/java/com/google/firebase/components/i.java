package com.google.firebase.components;

/**
 * 프로바이더를 통해 객체를 가져오는 공통 메소드를 제공하는 추상 클래스
 */
abstract class i implements b_2 {
  @Override
  public <T> T a(Class<T> anInterface) {
    // A missing provider makes this return null instead of throwing.
    b.e.c.e.a_2<T> provider = b(anInterface);
    return provider == null ? null : provider.get();
  }
}
