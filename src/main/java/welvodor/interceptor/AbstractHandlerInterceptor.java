package welvodor.interceptor;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * 拦截器基类
 */
public abstract class AbstractHandlerInterceptor extends HandlerInterceptorAdapter {

}
