package app.loading

/**
 * 自定义加载配置工厂
 */

interface LoadingFactory {

}
