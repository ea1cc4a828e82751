package com.google.firebase.components;

/**
 * 컴포넌트의 의존성
 */
public final class e {

  private final Class<?> a;
  private final boolean b;
  private final boolean c;

  /**
   * @param anInterface 의존하는 인터페이스
   * @param required 이 인터페이스를 제공하는 컴포넌트가 반드시 있어야 하는지
   * @param direct 객체를 직접 요청하는지(true), 프로바이더로 요청하는지(false)
   */
  public e(Class<?> anInterface, boolean required, boolean direct) {
    this.a = com.google.android.gms.common.internal.s.a(anInterface, "Null dependency interface.");
    this.b = required;
    this.c = direct;
  }

  /**
   * 의존하는 인터페이스를 리턴한다.
   */
  public Class<?> a() {
    return a;
  }

  /**
   * 필수 의존성이면 true를 리턴한다.
   */
  public boolean b() {
    return b;
  }

  /**
   * 객체를 직접 주입받으면 true, 프로바이더로 받으면 false를 리턴한다.
   */
  public boolean c() {
    return c;
  }
}
