package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 컴포넌트들을 의존성 순서로 정렬한다.
 */
final class a_2$a {

  private a_2$a() {}

  /**
   * 각 컴포넌트가 자신이 의존하는 컴포넌트 뒤에 오도록 정렬한 리스트를 리턴한다.
   * 의존성이 없는 컴포넌트들은 전달된 순서를 유지한다.
   * @throws IllegalArgumentException 의존성에 순환이 있을 때
   */
  static List<a_2<?>> a(List<a_2<?>> components) {
    Map<Class<?>, List<a_2<?>>> providers = new HashMap<>();
    for (a_2<?> component : components) {
      for (Class<?> anInterface : component.a()) {
        providers.computeIfAbsent(anInterface, key -> new ArrayList<>()).add(component);
      }
    }

    // false while a component's dependencies are being placed, true once it is placed itself.
    Map<a_2<?>, Boolean> placed = new IdentityHashMap<>();
    List<a_2<?>> sorted = new ArrayList<>(components.size());
    for (a_2<?> component : components) {
      a(component, providers, placed, sorted);
    }
    return sorted;
  }

  // 컴포넌트가 의존하는 컴포넌트들을 먼저 배치한 뒤 컴포넌트를 배치한다.
  private static void a(
      a_2<?> component,
      Map<Class<?>, List<a_2<?>>> providers,
      Map<a_2<?>, Boolean> placed,
      List<a_2<?>> sorted) {
    Boolean done = placed.get(component);
    if (done != null) {
      if (!done) {
        throw new IllegalArgumentException("Dependency cycle detected at " + component);
      }
      return;
    }

    placed.put(component, false);
    for (e dependency : component.b()) {
      // An interface that nothing provides is left for m to check.
      List<a_2<?>> dependencyProviders = providers.get(dependency.a());
      if (dependencyProviders != null) {
        for (a_2<?> provider : dependencyProviders) {
          a(provider, providers, placed, sorted);
        }
      }
    }
    placed.put(component, true);
    sorted.add(component);
  }
}
