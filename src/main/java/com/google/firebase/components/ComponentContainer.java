package com.google.firebase.components;

import com.google.firebase.inject.Provider;

/**
 * 컴포넌트 컨테이너에서 필요한 객체를 가져오기 위한 인터페이스
 */
public interface ComponentContainer {

  /**
   * 요청된 클래스의 객체를 리턴
   */
  <T> T get(Class<T> anInterface);

  /**
   * 인자 {@code anInterface}로 전달되는 객체에 대한 프로바이더를 리턴한다.
   */
  <T> Provider<T> getProvider(Class<T> anInterface);
}
