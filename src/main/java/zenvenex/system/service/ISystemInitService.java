/*
 * Declares init and destroy hooks and, through ApplicationListener, receives Spring's
 * ContextRefreshedEvent each time the application context is refreshed.
 */
package zenvenex.system.service;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

public interface ISystemInitService extends ApplicationListener<ContextRefreshedEvent> {

    public void init();

    public void destroy();

}
