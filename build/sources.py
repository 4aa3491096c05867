#!/usr/bin/env python3
"""Copies src/main/java into target/src-main, less the files named in build/excluded.txt (one path
relative to src/main/java a line; '#' starts a comment): the files not compiling yet.
Usage: sources.py PROJECT_DIR"""
import os, shutil, sys

base = os.path.abspath(sys.argv[1])
src, out = os.path.join(base, 'src/main/java'), os.path.join(base, 'target/src-main')
excluded = {l.split('#')[0].strip() for l in open(os.path.join(base, 'build/excluded.txt'), encoding='utf-8')}
shutil.rmtree(out, ignore_errors=True)
n = 0
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src)
        if rel not in excluded:
            os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
            shutil.copy2(os.path.join(d, f), os.path.join(out, rel))
            n += 1
print('sources.py: %d source files into target/src-main, %d left out (build/excluded.txt)' % (n, len(excluded - {''})))
