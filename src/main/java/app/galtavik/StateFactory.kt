/*
 * Zero-argument factory: type 0 builds a MaskViewModel and any other type a SaveViewModel.
 */
package app.galtavik

class StateFactory(val type:Int):Function0<Any>{
    companion object{
        val initialStateFactory=StateFactory(0)
        val updatedStateFactory=StateFactory(1)
    }

    override fun invoke(): Any {
         return when(type){
            0->MaskViewModel()
             else->SaveViewModel()
        }
    }

}
