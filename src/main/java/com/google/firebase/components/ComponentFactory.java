package com.google.firebase.components;

/**
 * 컨테이너에서 의존성을 가져와 컴포넌트의 객체를 생성하는 팩토리
 */
public interface ComponentFactory<T> {

  /**
   * 객체를 생성한다.
   * @param container 컴포넌트가 선언한 의존성만 요청할 수 있는 컨테이너
   */
  T create(ComponentContainer container);
}
