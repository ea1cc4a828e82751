package com.google.firebase.components;

/**
 * 필수 의존성을 제공하는 컴포넌트가 없을 때 발생하는 예외
 */
public class MissingDependencyException extends RuntimeException {

  public MissingDependencyException(String message) {
    super(message);
  }
}
