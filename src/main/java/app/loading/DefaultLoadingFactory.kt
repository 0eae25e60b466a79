package app.loading

/**
 *   默认的加载配置工厂
 */

class DefaultLoadingFactory : LoadingFactory {

}
