// Stand-in for the androidx.databinding runtime's DataBindingComponent (the per-binding adapter holder; no adapters here).
package androidx.databinding;

public interface DataBindingComponent {
}
