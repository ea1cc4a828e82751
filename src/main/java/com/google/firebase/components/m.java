package com.google.firebase.components;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * 오브젝트 그래프를 만들기 위해 컴포넌트들을 연결해주는 런타임
 */
public final class m extends i {

  /**
   * Every interface that a component provides maps to one shared lazy provider, so each component
   * gives a single instance.
   */
  private final Map<Class<?>, q<?>> b = new HashMap<>();
  private final List<a_2<?>> a_5;
  private final o c;

  /**
   * 전달된 executor와 component들을 사용하는 생성자
   */
  public m(
      Executor defaultExecutor,
      Iterable<d> registrars,
      a_2<?>... additionalComponents) {
    // The event bus is created first so that it can be registered below as a component for o,
    // b.e.c.d.d and b.e.c.d.c.
    c = new o(defaultExecutor);

    // 컴포넌트 리스트를 생성한다.
    List<a_2<?>> allComponents = new ArrayList<>();

    allComponents.add(
        a_2.a(c, o.class, b.e.c.d.d.class, b.e.c.d.c.class));

    for (d registrar : registrars) {
      allComponents.addAll(registrar.getComponents());
    }

    Collections.addAll(allComponents, additionalComponents);

    // The list is read-only from here on, so the registration loop and later checks see a fixed
    // set of components.
    a_5 = Collections.unmodifiableList(a_2$a.a(allComponents));

    for (a_2<?> component : a_5) {
      a(component);
    }

    // This check runs only after every component is registered, so the order of components does
    // not matter.
    a();
  }

  // 필수 의존성이 모두 등록되었는지 확인한다.
  private void a() {
    for (a_2<?> component : a_5) {
      for (e dependency : component.b()) {
        // A dependency is reported only when its b() is true and no component provides it.
        if (dependency.b()
            && !b.containsKey(dependency.a())) {
          throw new h(
              String.format(
                  "Unsatisfied dependency for component %s: %s",
                  component, dependency.a()));
        }
      }
    }
  }

  // 컴포넌트가 제공하는 모든 인터페이스에 지연 프로바이더를 등록한다.
  private <T> void a(a_2<T> component) {
    q<T>
        lazy = new q<>(component.c(), new s(component, this));
    for (Class<? super T> key : component.a()) {
      b.put(key, lazy);
    }
  }

  /**
   * 즉시 초기화가 필요한 컴포넌트를 초기화한다.
   */
  public final void a(boolean isDefaultApp) {
    for (a_2<?> component : a_5) {
      if (component.e() || (component.f() && isDefaultApp)) {
          // Requesting the first provided interface forces that component's lazy instance to be
          // created now.
          a(component.a().iterator().next());
      }
    }

    // The bus is drained last, so events published while eager components were built are delivered
    // here.
    c.a();
  }

   @Override
   public final <T> b.e.c.e.a_2<T> b(Class<T> anInterface) {
    com.google.android.gms.common.internal.s.a(anInterface, "Null interface requested.");
    // This returns null for an interface that no component provides.
    return (b.e.c.e.a_2<T>) b.get(anInterface);
  }
}
