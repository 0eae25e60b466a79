/*
 * Shows one extra row reflecting a paged list's load state: a spinner while loading, a failure
 * message that retries on tap, and an end-of-list message. displayLoadStateAsItem decides whether
 * the row exists at all, and VH.bind chooses the text and spinner for the state it is given. The
 * retry lambda passes from the constructor into every holder.
 */
package com.seldatra.slip.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import com.seldatra.slip.R
import com.seldatra.slip.databinding.SlipItemStateBinding

class StateAdapter(
    private val retry: () -> Unit
) : LoadStateAdapter<StateAdapter.VH>() {

    override fun onBindViewHolder(holder: VH, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): VH {
        return VH(
            SlipItemStateBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            retry
        )
    }

    class VH(
        private val binding: SlipItemStateBinding,
        private val retry: () -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(loadState: LoadState) {
            binding.progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
            binding.tvMsg.setText(
                when {
                    loadState is LoadState.Loading -> R.string.slip_foot_loading
                    loadState is LoadState.Error -> R.string.slip_foot_failed
                    loadState is LoadState.NotLoading && loadState.endOfPaginationReached -> R.string.slip_foot_no_more
                    else -> R.string.slip_foot_load_more
                }
            )
            // The holder is reused as the state changes, so the listener is cleared outside Error;
            // otherwise a tap while loading would start a second retry.
            if (loadState is LoadState.Error) {
                binding.root.setOnClickListener {
                    retry()
                }
            } else {
                binding.root.setOnClickListener(null)
            }
        }
    }

    /**
     * NotLoading before the end of pagination gives no row, so the row vanishes between loads and
     * reappears on the next Loading, Error or end state.
     */
    override fun displayLoadStateAsItem(loadState: LoadState): Boolean {
        return loadState is LoadState.Loading
                || loadState is LoadState.Error
                || loadState is LoadState.NotLoading && loadState.endOfPaginationReached
    }

}
