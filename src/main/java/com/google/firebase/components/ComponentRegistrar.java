package com.google.firebase.components;

import java.util.List;

/**
 * 컨테이너에 등록할 컴포넌트들을 제공하는 레지스트라
 */
public interface ComponentRegistrar {

  /**
   * 등록할 컴포넌트 리스트를 리턴한다.
   */
  List<Component<?>> getComponents();
}
