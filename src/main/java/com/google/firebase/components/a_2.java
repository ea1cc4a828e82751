package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * 컨테이너에 등록되는 컴포넌트: 제공하는 인터페이스, 의존성, 팩토리, 발행하는 이벤트와 초기화 시점
 * @param <T> 컴포넌트가 생성하는 객체의 타입
 */
public final class a_2<T> {

  private final Set<Class<? super T>> a;
  private final Set<e> b;
  private final c<T> c;
  private final Set<Class<?>> d;
  private final boolean e;
  private final boolean f;

  /**
   * @param providedInterfaces 컴포넌트가 제공하는 인터페이스 (하나 이상)
   * @param dependencies 컴포넌트의 의존성
   * @param factory 객체를 생성하는 팩토리
   * @param publishedEvents 컴포넌트가 발행하는 이벤트 타입
   * @param alwaysEager 항상 즉시 초기화하는지
   * @param eagerInDefaultApp 기본 앱에서만 즉시 초기화하는지
   */
  public a_2(
      Set<Class<? super T>> providedInterfaces,
      Set<e> dependencies,
      c<T> factory,
      Set<Class<?>> publishedEvents,
      boolean alwaysEager,
      boolean eagerInDefaultApp) {
    com.google.android.gms.common.internal.s.a(providedInterfaces, "Null interfaces.");
    // m forces an eager component through its first provided interface, so there must be one.
    com.google.android.gms.common.internal.s.checkArgument(
        !providedInterfaces.isEmpty(), "A component must provide at least one interface.");
    this.a = Collections.unmodifiableSet(new HashSet<>(providedInterfaces));
    this.b = Collections.unmodifiableSet(
        new HashSet<>(com.google.android.gms.common.internal.s.a(dependencies, "Null dependencies.")));
    this.c = com.google.android.gms.common.internal.s.a(factory, "Null factory.");
    this.d = Collections.unmodifiableSet(
        new HashSet<>(com.google.android.gms.common.internal.s.a(publishedEvents, "Null events.")));
    this.e = alwaysEager;
    this.f = eagerInDefaultApp;
  }

  /**
   * 이미 만들어진 객체를 제공하는 컴포넌트를 생성한다.
   */
  @SafeVarargs
  public static <T> a_2<T> a(T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    Set<Class<? super T>> interfaces = new HashSet<>();
    interfaces.add(anInterface);
    for (Class<? super T> additionalInterface : additionalInterfaces) {
      interfaces.add(additionalInterface);
    }
    return new a_2<>(
        interfaces, Collections.<e>emptySet(), container -> instance,
        Collections.<Class<?>>emptySet(), false, false);
  }

  /**
   * 제공하는 인터페이스를 리턴한다.
   */
  public Set<Class<? super T>> a() {
    return a;
  }

  /**
   * 의존성을 리턴한다.
   */
  public Set<e> b() {
    return b;
  }

  /**
   * 팩토리를 리턴한다.
   */
  public c<T> c() {
    return c;
  }

  /**
   * 발행하는 이벤트 타입을 리턴한다.
   */
  public Set<Class<?>> d() {
    return d;
  }

  /**
   * 항상 즉시 초기화하면 true를 리턴한다.
   */
  public boolean e() {
    return e;
  }

  /**
   * 기본 앱에서 즉시 초기화하면 true를 리턴한다.
   */
  public boolean f() {
    return f;
  }

  // m names the component in its unsatisfied-dependency message.
  @Override
  public String toString() {
    return "Component" + a;
  }
}
