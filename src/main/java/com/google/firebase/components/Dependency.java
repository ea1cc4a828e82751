package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

/**
 * 컴포넌트의 의존성
 */
public final class Dependency {

  private final Class<?> anInterface;
  private final boolean required;
  private final boolean direct;

  /**
   * @param anInterface 의존하는 인터페이스
   * @param required 이 인터페이스를 제공하는 컴포넌트가 반드시 있어야 하는지
   * @param direct 객체를 직접 요청하는지(true), 프로바이더로 요청하는지(false)
   */
  public Dependency(Class<?> anInterface, boolean required, boolean direct) {
    this.anInterface = Preconditions.checkNotNull(anInterface, "Null dependency interface.");
    this.required = required;
    this.direct = direct;
  }

  /**
   * 의존하는 인터페이스를 리턴한다.
   */
  public Class<?> getInterface() {
    return anInterface;
  }

  /**
   * 필수 의존성이면 true를 리턴한다.
   */
  public boolean isRequired() {
    return required;
  }

  /**
   * 객체를 직접 주입받으면 true, 프로바이더로 받으면 false를 리턴한다.
   */
  public boolean isDirectInjection() {
    return direct;
  }
}
