/*
 * Holds a panel layout response as plain mutable objects. The data object carries the layout's
 * info and a list of modules. Each module carries its own info, its items and, recursively,
 * further child modules. Every field starts as null or 0, so a caller must null-check lists and
 * nested objects before walking them. Nothing here parses or validates anything; the classes only
 * give shape to what gets filled in.
 */
package com.seldatra.ilisten.story.repo.api.result

class PanelContentResult {
    var data: DataBean? = null

    class DataBean {
        var layout_info: LayoutInfoBean? = null
        var module_list: MutableList<ModuleListBean>? = null

        class LayoutInfoBean {
            var layout_id: Int = 0
            var name: String? = null
            var version: Int = 0
            var description: String? = null
        }

        class ModuleListBean {
            /**
             * This has the same type as the enclosing class, so modules can nest to any depth.
             * Code that walks them must recurse and stop at a null or empty list.
             */
            var module_list: MutableList<ModuleListBean>? = null
            var item_list: MutableList<ItemListBean>? = null
            var module_info: ModuleInfoBean? = null
            var group_id: Int = 0

            class ModuleInfoBean {
                var id: Int = 0
                var name: String? = null
                var target_label: String? = null
                var target_url: String? = null
                var state: Int = 0
                var type: Int = 0
            }

            class ItemListBean {
                var name: String? = null
                var icon: String? = null
                var type: Int = 0
                var content_type: String? = null
                var content_value: String? = null
                var target_url: String? = null
                var description: String? = null
                var tags: String? = null
                var corner_list: MutableList<ItemCornerBean>? = null
                var style: Int = 0
                var price_title: String? = null
                var original_price_title: String? = null
                var item_id: Int = 0
                var module_id: Int = 0

                class ItemCornerBean {
                    var text: String? = null
                    var position: String? = null
                    var image: String? = null
                }
            }
        }
    }
}
