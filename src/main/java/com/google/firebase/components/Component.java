package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.google.android.gms.common.internal.Preconditions;

/**
 * 컨테이너에 등록되는 컴포넌트: 제공하는 인터페이스, 의존성, 팩토리, 발행하는 이벤트와 초기화 시점
 * @param <T> 컴포넌트가 생성하는 객체의 타입
 */
public final class Component<T> {

  private final Set<Class<? super T>> providedInterfaces;
  private final Set<Dependency> dependencies;
  private final ComponentFactory<T> factory;
  private final Set<Class<?>> publishedEvents;
  private final boolean alwaysEager;
  private final boolean eagerInDefaultApp;

  /**
   * @param providedInterfaces 컴포넌트가 제공하는 인터페이스 (하나 이상)
   * @param dependencies 컴포넌트의 의존성
   * @param factory 객체를 생성하는 팩토리
   * @param publishedEvents 컴포넌트가 발행하는 이벤트 타입
   * @param alwaysEager 항상 즉시 초기화하는지
   * @param eagerInDefaultApp 기본 앱에서만 즉시 초기화하는지
   */
  public Component(
      Set<Class<? super T>> providedInterfaces,
      Set<Dependency> dependencies,
      ComponentFactory<T> factory,
      Set<Class<?>> publishedEvents,
      boolean alwaysEager,
      boolean eagerInDefaultApp) {
    Preconditions.checkNotNull(providedInterfaces, "Null interfaces.");
    // ComponentRuntime forces an eager component through its first provided interface, so there must be one.
    Preconditions.checkArgument(
        !providedInterfaces.isEmpty(), "A component must provide at least one interface.");
    this.providedInterfaces = Collections.unmodifiableSet(new HashSet<>(providedInterfaces));
    this.dependencies = Collections.unmodifiableSet(
        new HashSet<>(Preconditions.checkNotNull(dependencies, "Null dependencies.")));
    this.factory = Preconditions.checkNotNull(factory, "Null factory.");
    this.publishedEvents = Collections.unmodifiableSet(
        new HashSet<>(Preconditions.checkNotNull(publishedEvents, "Null events.")));
    this.alwaysEager = alwaysEager;
    this.eagerInDefaultApp = eagerInDefaultApp;
  }

  /**
   * 이미 만들어진 객체를 제공하는 컴포넌트를 생성한다.
   */
  @SafeVarargs
  public static <T> Component<T> of(T instance, Class<T> anInterface, Class<? super T>... additionalInterfaces) {
    Set<Class<? super T>> interfaces = new HashSet<>();
    interfaces.add(anInterface);
    for (Class<? super T> additionalInterface : additionalInterfaces) {
      interfaces.add(additionalInterface);
    }
    return new Component<>(
        interfaces, Collections.<Dependency>emptySet(), container -> instance,
        Collections.<Class<?>>emptySet(), false, false);
  }

  /**
   * 제공하는 인터페이스를 리턴한다.
   */
  public Set<Class<? super T>> getProvidedInterfaces() {
    return providedInterfaces;
  }

  /**
   * 의존성을 리턴한다.
   */
  public Set<Dependency> getDependencies() {
    return dependencies;
  }

  /**
   * 팩토리를 리턴한다.
   */
  public ComponentFactory<T> getFactory() {
    return factory;
  }

  /**
   * 발행하는 이벤트 타입을 리턴한다.
   */
  public Set<Class<?>> getPublishedEvents() {
    return publishedEvents;
  }

  /**
   * 항상 즉시 초기화하면 true를 리턴한다.
   */
  public boolean isAlwaysEager() {
    return alwaysEager;
  }

  /**
   * 기본 앱에서 즉시 초기화하면 true를 리턴한다.
   */
  public boolean isEagerInDefaultApp() {
    return eagerInDefaultApp;
  }

  // ComponentRuntime names the component in its unsatisfied-dependency message.
  @Override
  public String toString() {
    return "Component" + providedInterfaces;
  }
}
