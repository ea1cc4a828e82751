package com.google.firebase.components;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 컴포넌트들을 의존성 순서로 정렬한다.
 */
final class ComponentSorter {

  private ComponentSorter() {}

  /**
   * 각 컴포넌트가 자신이 의존하는 컴포넌트 뒤에 오도록 정렬한 리스트를 리턴한다.
   * 의존성이 없는 컴포넌트들은 전달된 순서를 유지한다.
   * @throws IllegalArgumentException 의존성에 순환이 있을 때
   */
  static List<Component<?>> sort(List<Component<?>> components) {
    Map<Class<?>, List<Component<?>>> providers = new HashMap<>();
    for (Component<?> component : components) {
      for (Class<?> anInterface : component.getProvidedInterfaces()) {
        providers.computeIfAbsent(anInterface, key -> new ArrayList<>()).add(component);
      }
    }

    // false while a component's dependencies are being placed, true once it is placed itself.
    Map<Component<?>, Boolean> placed = new IdentityHashMap<>();
    List<Component<?>> sorted = new ArrayList<>(components.size());
    for (Component<?> component : components) {
      place(component, providers, placed, sorted);
    }
    return sorted;
  }

  // 컴포넌트가 의존하는 컴포넌트들을 먼저 배치한 뒤 컴포넌트를 배치한다.
  private static void place(
      Component<?> component,
      Map<Class<?>, List<Component<?>>> providers,
      Map<Component<?>, Boolean> placed,
      List<Component<?>> sorted) {
    Boolean done = placed.get(component);
    if (done != null) {
      if (!done) {
        throw new IllegalArgumentException("Dependency cycle detected at " + component);
      }
      return;
    }

    placed.put(component, false);
    for (Dependency dependency : component.getDependencies()) {
      // An interface that nothing provides is left for ComponentRuntime to check.
      List<Component<?>> dependencyProviders = providers.get(dependency.getInterface());
      if (dependencyProviders != null) {
        for (Component<?> provider : dependencyProviders) {
          place(provider, providers, placed, sorted);
        }
      }
    }
    placed.put(component, true);
    sorted.add(component);
  }
}
