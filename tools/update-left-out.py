#!/usr/bin/env python3
"""Rewrites left-out.txt with every source file that does not compile yet.

Starts from a clean build of all sources, leaves out each file the compilers report, and builds
again (clean each time, so no stale class hides a missing one) until the build passes. The list's
first part names first-commit files; after a '#' line come the files written since that wait on
them. Run from the project root: python3 tools/update-left-out.py
"""
import os, re, shutil, subprocess

STAGED = re.compile(r'/target/staged-src/([^:\s\[]+\.(?:kt|java))')


def real_path(staged):
    for root in ('src/main/java/', 'stubs/'):
        if os.path.exists(root + staged):
            return root + staged
    return None


def build(left_out):
    with open('left-out.txt', 'w') as f:
        f.writelines(p + '\n' for p in sorted(left_out))
    for d in ('target/classes', 'target/aar', 'target/staged-src'):
        shutil.rmtree(d, ignore_errors=True)
    run = subprocess.run(['mvn', '-B', '-q', 'compile'], capture_output=True, text=True)
    out = run.stdout + run.stderr
    return run.returncode, {p for p in map(real_path, STAGED.findall(out)) if p}


def main():
    root = subprocess.run(['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]
    first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', root], capture_output=True, text=True).stdout.split())
    left_out = set()
    while True:
        code, failing = build(left_out)
        print(f'left out {len(left_out)}, failing now {len(failing - left_out)}', flush=True)
        if code == 0:
            break
        if not failing - left_out:
            raise SystemExit('the build fails outside the source files: see mvn -B compile')
        left_out |= failing
    old = sorted(p for p in left_out if p in first)
    new = sorted(p for p in left_out if p not in first)
    with open('left-out.txt', 'w') as f:
        f.writelines(p + '\n' for p in old)
        if new:
            f.write('# Files written since the first commit that wait on classes still left out above\n')
            f.writelines(p + '\n' for p in new)


if __name__ == '__main__':
    main()
