/*
 * Base class for Spring JUnit 4 tests. It loads every applicationContext-*.xml found on the
 * classpath, injects the shared services, and reloads system parameters and the type cache before
 * tests run. Transactions commit by default because defaultRollback is false, so data written by
 * tests stays after each test.
 */
package welvodor.utility.test;

import javax.annotation.PostConstruct;
import javax.inject.Inject;

import org.junit.runner.RunWith;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.transaction.AfterTransaction;
import org.springframework.test.context.transaction.BeforeTransaction;
import org.springframework.test.context.transaction.TransactionConfiguration;

import welvodor.base.service.IBaseService;

import zenvenex.system.service.ICommonTypeService;
import zenvenex.system.service.IParamService;

/**
 * The classpath*: prefix searches all classpath roots, including jars, for matching files.
 */
@ContextConfiguration(value = {"classpath*:applicationContext-*.xml"})
@TransactionConfiguration(transactionManager = "transactionManager", defaultRollback = false)
@RunWith(SpringJUnit4ClassRunner.class)
public class TestBase {

    @Inject
    protected IBaseService baseService;
    @Inject
    protected IBaseService autoService;
    @Inject
    protected IBaseService etpService;
    @Inject
    protected IBaseService etpAutoService;
    
    
    @Inject
    protected IParamService paramService;
    @Inject
    protected ICommonTypeService commonTypeService;
    
    // Runs after field injection, so both services are already set.
    @PostConstruct
    public void init() {
        paramService.reloadSystemParam();
        commonTypeService.refreshCache();
    }
    
    @BeforeTransaction
    public void beforeTransaction() {
        System.out.println("transaction begin");
    }
    
    @AfterTransaction
    public void afterTransaction() {
        System.out.println("transaction commit");
    }
}
