package com.google.firebase.components;

/**
 * 팩토리와 컨테이너로 객체를 생성하는 프로바이더
 */
final class r<T> implements b.e.c.e.a_2<T> {

  private final c<T> a;
  private final b_2 b;

  private r(c<T> component, b_2 container) {
    this.a = component;
    this.b = container;
  }

  /**
   * 프로바이더를 리턴한다.
   * @param component 객체를 생성할 팩토리
   * @param container 팩토리에 전달할 컨테이너
   */
  public static <T> b.e.c.e.a_2<T> a(
      c<T> component, b_2 container) {
    return new r<>(component, container);
  }

  @Override
  public final T get() {
    return a.a(b);
  }
}
