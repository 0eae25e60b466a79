/*
 * Inflates the main slip layout through view binding and asks the remind view model to clearOff
 * every time the fragment resumes.
 */
package com.seldatra.slip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import com.seldatra.slip.databinding.SlipFrgMainBinding
import com.seldatra.slip.vm.RemindVM

class SlipMainFragment : Fragment() {

    private val viewModel: RemindVM by viewModels()

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: SlipFrgMainBinding

    companion object {
        fun newInstance() = SlipMainFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SlipFrgMainBinding.inflate(inflater)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including returns from other screens, not only the first display.
        viewModel.clearOff()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }
}
